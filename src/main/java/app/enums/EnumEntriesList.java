/*
 * Presents an enum's constants as a read-only List. The array comes from a provider function the
 * first time getEntries runs and is then kept in a volatile field, which every later operation
 * reads. Membership and index lookups go by ordinal instead of scanning. Serialization swaps the
 * list for an EnumEntriesSerialized that holds only the enum class.
 */
package app.enums;

import java.io.Serializable;

import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;
import kotlin.collections.AbstractList;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SinceKotlin(version = "1.8")
@ExperimentalStdlibApi
public final class EnumEntriesList<T extends Enum<T>> extends AbstractList<T> implements app.enums.EnumEntries<T>, Serializable {
    @NotNull
    public final Function0<T[]> entriesProvider;
    @Nullable
    public volatile T[] resolvedEntries;

    public EnumEntriesList(@NotNull Function0<T[]> entriesProvider) {
        Intrinsics.checkNotNullParameter(entriesProvider, "entriesProvider");
        this.entriesProvider = entriesProvider;
    }

    /**
     * Java serialization writes this proxy instead of the list, so the provider function is never
     * serialized.
     */
    private final Object writeReplace() {
        return new EnumEntriesSerialized(getEntries());
    }

    @Override
    public final boolean contains(Object obj) {
        // Anything that is not an Enum, null included, is reported as absent.
        if (!(obj instanceof Enum)) {
            return false;
        }
        return containsEntry((T) (Enum) obj);
    }

    @Override
    public int getSize() {
        return getEntries().length;
    }

    public boolean containsEntry(@NotNull T element) {
        Intrinsics.checkNotNullParameter(element, "element");
        // An entry is present when the slot at its ordinal is the same instance; for example, with
        // [A, B, C], B has ordinal 1 and entries[1] is B. getOrNull gives null for an ordinal past
        // the end, which yields false.
        return ((Enum) ArraysKt.getOrNull(getEntries(), element.ordinal())) == element;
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
    @NotNull
    public T get(int index) {
        T[] entries = getEntries();
        // This throws IndexOutOfBoundsException when index is negative or not below the array
        // length.
        AbstractList.Companion.checkElementIndex$kotlin_stdlib(index, entries.length);
        return entries[index];
    }

    // Resolves the entries lazily on first access and caches them
    public final T[] getEntries() {
        T[] entries;
        T[] cached = this.resolvedEntries;
        if (cached != null) {
            return cached;
        }
        entries = this.entriesProvider.invoke();
        this.resolvedEntries = entries;
        return entries;
    }

    public int indexOfEntry(@NotNull T element) {
        Intrinsics.checkNotNullParameter(element, "element");
        int ordinal = element.ordinal();
        // A constant of another enum type, or one beyond the array, fails this identity check and
        // yields -1.
        if (((Enum) ArraysKt.getOrNull(getEntries(), ordinal)) != element) {
            return -1;
        }
        return ordinal;
    }

    public int lastIndexOfEntry(@NotNull T element) {
        Intrinsics.checkNotNullParameter(element, "element");
        // Each constant occurs at most once, so the last index equals the first.
        return indexOf(element);
    }
}
