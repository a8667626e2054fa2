// Stand-in for Forge's @OnlyIn: in one JVM holding both sides it strips nothing.
package net.minecraftforge.api.distmarker;

public @interface OnlyIn {
    Dist value();
}
