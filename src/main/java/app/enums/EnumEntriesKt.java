/*
 * Factories for EnumEntries lists backed by EnumEntriesList. fromProvider defers getting the
 * constants array until first use, while fromEntries wraps an array already in hand.
 */
package app.enums;

import kotlin.ExperimentalStdlibApi;
import kotlin.PublishedApi;
import kotlin.SinceKotlin;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class EnumEntriesKt {
    @SinceKotlin(version = "1.8")
    @ExperimentalStdlibApi
    @PublishedApi
    @NotNull
    public static final <E extends Enum<E>> EnumEntries<E> fromProvider(@NotNull Function0<E[]> entriesProvider) {
        Intrinsics.checkNotNullParameter(entriesProvider, "entriesProvider");
        return new EnumEntriesList<>(entriesProvider);
    }

    @SinceKotlin(version = "1.8")
    @ExperimentalStdlibApi
    @PublishedApi
    @NotNull
    public static final <E extends Enum<E>> EnumEntries<E> fromEntries(@NotNull final E[] entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        EnumEntriesList<E> enumEntriesList = new EnumEntriesList<>(new Function0<E[]>() {
            @Override
            @NotNull
            public final E[] invoke() {
                // The wrapper returns the same array on each call, so the list holds that array
                // itself.
                return entries;
            }
        });
        // Calling size() makes getEntries cache the array now, so later reads skip the provider.
        enumEntriesList.size();
        return enumEntriesList;
    }
}
