/*
 * A serialization proxy for an EnumEntriesList that records only the enum class, taken from the
 * entries array's component type. On deserialization, readResolve rebuilds the list from that
 * class's constants through fromEntries. The result therefore reflects the enum as loaded, not the
 * array that was written.
 */
package app.enums;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class EnumEntriesSerialized<E extends Enum<E>> implements Serializable {
    private static final long serialVersionUID = 0;
    @NotNull
    public final Class<E> enumClass;

    @NotNull
    public static final Companion Companion = new Companion(null);

    public EnumEntriesSerialized(@NotNull E[] entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        Class componentType = entries.getClass().getComponentType();
        // An array always has a component type, so this check only narrows nullability.
        Intrinsics.checkNotNull(componentType);
        this.enumClass = componentType;
    }

    private final Object readResolve() {
        Object[] enumConstants = this.enumClass.getEnumConstants();
        Intrinsics.checkNotNullExpressionValue(enumConstants, "c.enumConstants");
        return EnumEntriesKt.fromEntries((Enum[]) enumConstants);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
