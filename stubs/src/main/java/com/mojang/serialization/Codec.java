// Stand-in for DataFixerUpper's Codec: only named as a type (a trunk placer type's codec); nothing is encoded here.
package com.mojang.serialization;

public interface Codec<A> {
}
