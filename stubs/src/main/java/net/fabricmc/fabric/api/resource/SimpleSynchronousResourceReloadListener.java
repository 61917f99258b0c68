// Stand-in for Fabric API's SimpleSynchronousResourceReloadListener (net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener).
package net.fabricmc.fabric.api.resource;

import net.minecraft.class_4013;

/** A reload listener whose whole reload is method_14491(ResourceManager), run on the reloading thread. */
public interface SimpleSynchronousResourceReloadListener extends IdentifiableResourceReloadListener, class_4013 {
}
