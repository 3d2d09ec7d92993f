package app.enums;

import java.util.List;

import np.f1_2;
import np.r_2;

/**
 * The entries of one enum type, exposed as a read-only list.
 */
@f1_2(version = "1.8")
@r_2
public abstract interface EnumEntries<E extends Enum<E>> extends List<E>, nq.a_2 {
}
