/*
 * Declares a List type whose elements are the constants of one enum class E.
 */
package app.enums;

import java.util.List;

import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;
import kotlin.jvm.internal.markers.KMappedMarker;

@SinceKotlin(version = "1.8")
@ExperimentalStdlibApi
public abstract interface EnumEntries<E extends Enum<E>> extends List<E>, KMappedMarker {
}
