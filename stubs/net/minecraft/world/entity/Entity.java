// Stand-in for Minecraft's Entity: position, rotation, size, removal, hurt cooldown, shared flags
// and NeoForge's data attachments.
package net.minecraft.world.entity;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class Entity {
    private static int nextId = 1;

    private final int id = nextId++;
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot, yHeadRot;
    private boolean removed;
    private byte sharedFlags;
    /** Hurt cooldown in ticks; while above 0 a new hit does not land. */
    public int invulnerableTime;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int getId() { return id; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public Level getCommandSenderWorld() { return level; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getY(double heightFraction) { return y + getBbHeight() * heightFraction; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(position()); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYHeadRot(float rot) { yHeadRot = rot; }
    public void setRot(float yaw, float pitch) { yRot = yaw; xRot = pitch; yHeadRot = yaw; }

    public float getBbWidth() { return type.width; }
    public float getBbHeight() { return type.height; }

    public AABB getBoundingBox() {
        double w = getBbWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    public Vec3 getEyePosition() { return new Vec3(x, y + getBbHeight() * 0.85, z); }
    public Vec3 getEyePosition(float partialTicks) { return getEyePosition(); }

    /** Unit vector of the facing: yaw 0 looks to +Z, yaw 90 to -X, pitch 90 straight down. */
    public Vec3 getViewVector(float partialTicks) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 getLookAngle() { return getViewVector(1.0f); }
    public double distanceToSqr(Vec3 p) { return position().distanceToSqr(p); }

    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<RelativeMovement> relative, float yaw, float pitch) {
        this.level = level;
        setPos(x, y, z);
        setRot(yaw, pitch);
        return true;
    }

    public boolean isRemoved() { return removed; }
    public boolean isAlive() { return !removed; }
    public void discard() { removed = true; }

    /** Only living entities take damage. */
    public boolean hurt(DamageSource source, float amount) { return false; }

    /** Public here as the mod's access transformer makes it in the game; bit 6 is glowing. */
    public void setSharedFlag(int flag, boolean set) {
        sharedFlags = (byte) (set ? sharedFlags | 1 << flag : sharedFlags & ~(1 << flag));
    }

    public boolean isCurrentlyGlowing() { return (sharedFlags & 1 << 6) != 0; }

    /** One server tick: the hurt cooldown runs down. */
    public void tick() {
        if (invulnerableTime > 0) invulnerableTime--;
    }

    // NeoForge data attachments: a missing value is created from the type's default on first read.
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> t.createDefault());
    }

    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T value) {
        return (T) attachments.put(type, value);
    }

    public boolean hasData(AttachmentType<?> type) {
        return attachments.containsKey(type);
    }

    /** What a respawned player keeps: the attachments whose type copies on death. */
    public void copyAttachmentsOnDeath(Entity from) {
        from.attachments.forEach((type, value) -> {
            if (type.copyOnDeath()) attachments.put(type, value);
        });
    }

    /** Saved attachments as JSON by type id, through each type's codec. */
    public JsonObject saveAttachments() {
        JsonObject out = new JsonObject();
        attachments.forEach((type, value) -> {
            if (type.codec() != null) out.add(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), encode(type, value));
        });
        return out;
    }

    public void loadAttachments(JsonObject saved) {
        saved.entrySet().forEach(e -> {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(e.getKey()));
            if (type != null) attachments.put(type, type.codec().decode(e.getValue()));
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> com.google.gson.JsonElement encode(AttachmentType<T> type, Object value) {
        return type.codec().encode((T) value);
    }
}
