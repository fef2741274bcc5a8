// Stand-in for Minecraft's particle type (the host is not available here).
package net.minecraft;

public class ParticleType {
    private final class_2960 id;

    public ParticleType(class_2960 id) { this.id = id; }

    public class_2960 id() { return id; }
    @Override
    public String toString() { return id.toString(); }
}
