package app.enums;

import java.io.Serializable;

import mq.l0_2;

import np.f1_2;
import np.r_2;

import pp.c_2;
import pp.t_2;

import zu.e_2;

@f1_2(version = "1.8")
@r_2
public final class EnumEntriesList<T extends Enum<T>> extends c_2<T> implements app.enums.EnumEntries<T>, Serializable {
    @zu.d_2
    public final lq.a_2<T[]> entriesProvider;
    @e_2
    public volatile T[] resolvedEntries;

    public EnumEntriesList(@zu.d_2 lq.a_2<T[]> entriesProvider) {
        l0_2.p(entriesProvider, "entriesProvider");
        this.entriesProvider = entriesProvider;
    }

    /**
     * Serialises only the enum class, never the provider.
     */
    private final Object writeReplace() {
        return new EnumEntriesSerialized(getEntries());
    }

    @Override
    public final boolean contains(Object obj) {
        // Null and non-enum values are never members.
        if (!(obj instanceof Enum)) {
            return false;
        }
        return containsEntry((T) (Enum) obj);
    }

    @Override
    public int d() {
        return getEntries().length;
    }

    public boolean containsEntry(@zu.d_2 T element) {
        l0_2.p(element, "element");
        // Compared by identity, so a constant of another enum type with the same ordinal doesn't
        // match.
        return ((Enum) t_2.qf(getEntries(), element.ordinal())) == element;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        return indexOfEntry((T) (Enum) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        return lastIndexOfEntry((T) (Enum) obj);
    }

    @Override
    @zu.d_2
    public T get(int index) {
        T[] entries = getEntries();
        c_2.b.b(index, entries.length);
        return entries[index];
    }

    // Resolves the entries lazily on first access and caches them
    public final T[] getEntries() {
        T[] entries;
        T[] cached = this.resolvedEntries;
        if (cached != null) {
            return cached;
        }
        entries = this.entriesProvider.w();
        this.resolvedEntries = entries;
        return entries;
    }

    public int indexOfEntry(@zu.d_2 T element) {
        l0_2.p(element, "element");
        int ordinal = element.ordinal();
        if (((Enum) t_2.qf(getEntries(), ordinal)) != element) {
            return -1;
        }
        return ordinal;
    }

    public int lastIndexOfEntry(@zu.d_2 T element) {
        l0_2.p(element, "element");
        return indexOf(element);
    }
}
