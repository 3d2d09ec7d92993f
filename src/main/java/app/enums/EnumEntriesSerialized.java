package app.enums;

import java.io.Serializable;

import mq.l0_2;
import mq.w_2;

/**
 * Serial form of an entries list. It keeps only the enum class and rebuilds the list on read.
 */
public final class EnumEntriesSerialized<E extends Enum<E>> implements Serializable {
    private static final long serialVersionUID = 0;
    @zu.d_2
    public final Class<E> enumClass;

    @zu.d_2
    public static final Companion Companion = new Companion(null);

    public EnumEntriesSerialized(@zu.d_2 E[] entries) {
        l0_2.p(entries, "entries");
        // The array's component type is taken as the enum class.
        Class componentType = entries.getClass().getComponentType();
        l0_2.m(componentType);
        this.enumClass = componentType;
    }

    /**
     * Rebuilds from the class's constants in the reading runtime, so the list matches that
     * runtime's enum and not the writer's.
     */
    private final Object readResolve() {
        Object[] enumConstants = this.enumClass.getEnumConstants();
        l0_2.o(enumConstants, "c.enumConstants");
        return EnumEntriesKt.fromEntries((Enum[]) enumConstants);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(w_2 marker) {
            this();
        }
    }
}
