// Stand-in of the Minecraft 1.13.2 server internals (v1_13_R2): empty.
package net.minecraft.server.v1_13_R2;

public class World {
}
