package app.enums;

import mq.l0_2;

import np.f1_2;
import np.r_2;
import np.z0_2;

public final class EnumEntriesKt {
    @f1_2(version = "1.8")
    @r_2
    @z0_2
    @zu.d_2
    public static final <E extends Enum<E>> EnumEntries<E> fromProvider(@zu.d_2 lq.a_2<E[]> entriesProvider) {
        // Entries are resolved lazily on first access through the provider.
        l0_2.p(entriesProvider, "entriesProvider");
        return new EnumEntriesList<>(entriesProvider);
    }

    @f1_2(version = "1.8")
    @r_2
    @z0_2
    @zu.d_2
    public static final <E extends Enum<E>> EnumEntries<E> fromEntries(@zu.d_2 final E[] entries) {
        // The given array is held by reference, so later writes to it show through the list.
        l0_2.p(entries, "entries");
        EnumEntriesList<E> enumEntriesList = new EnumEntriesList<>(new lq.a_2<E[]>() {
            @Override
            @zu.d_2
            public final E[] w() {
                return entries;
            }
        });
        enumEntriesList.size();
        return enumEntriesList;
    }
}
