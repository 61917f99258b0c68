// Stand-in for DataFixerUpper's Type (com.mojang.datafixers.types.Type); no data fixing is done.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
