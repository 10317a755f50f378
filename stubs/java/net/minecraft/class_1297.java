/*
 * Stand-in for Minecraft's Entity (class_1297): position, angles, flags, command tags and tracked data, living in a world.
 */
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public abstract class class_1297 implements class_5568 {
    private final class_1299<?> type;
    private final class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private final Set<String> tags = new LinkedHashSet<>();
    private final class_2945 dataTracker = new class_2945();
    private double x, y, z;
    private float yaw, bodyYaw, headYaw, height;
    private boolean invulnerable, silent, noGravity;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    @Override
    public UUID method_5667() {
        return this.uuid;
    }

    /** Players keep the uuid of their profile. */
    protected void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public class_1299<?> getType() {
        return this.type;
    }

    public class_1937 method_37908() {
        return this.world;
    }

    /**
     * Only stores the coordinates; Minecraft's setPosition also moves the bounding box.
     */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * The pitch argument is ignored here, unlike Minecraft, which stores it.
     */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.method_5814(x, y, z);
        this.yaw = yaw;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }

    public float method_36454() {
        return this.yaw;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    /**
     * Stored here, although Minecraft's base Entity ignores body and head yaw.
     */
    public void method_5636(float bodyYaw) {
        this.bodyYaw = bodyYaw;
    }

    public void method_5847(float headYaw) {
        this.headYaw = headYaw;
    }

    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void method_5803(boolean silent) {
        this.silent = silent;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public Set<String> method_5752() {
        return this.tags;
    }

    /**
     * No cap on the tag count here; Minecraft refuses a tag once 1024 are held.
     */
    public boolean method_5780(String tag) {
        return this.tags.add(tag);
    }

    public class_2945 method_5841() {
        return this.dataTracker;
    }

    public float method_17682() {
        return this.height;
    }

    /** Recomputes the height from computeHeight. */
    public void method_18382() {
        this.height = this.computeHeight();
    }

    protected float computeHeight() {
        return 0f;
    }

    public void method_31472() {
        if (this.world instanceof class_3218 level) level.remove(this);
    }

    public boolean method_5687(int level) {
        return false;
    }

    /** One line for the host's entity list; subclasses add what they carry. */
    public String describe() {
        String flags = (this.invulnerable ? " invulnerable" : "") + (this.silent ? " silent" : "")
            + (this.noGravity ? " no-gravity" : "");
        return String.format(Locale.ROOT, "%s %s at (%.2f, %.2f, %.2f) yaw=%.1f body=%.1f head=%.1f%s",
            this.type, this.tags, this.x, this.y, this.z, this.yaw, this.bodyYaw, this.headYaw, flags);
    }
}
