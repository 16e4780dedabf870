// Stand-in for Minecraft's CompoundTag: named string values (the part the mod uses).
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, String> strings = new HashMap<>();

    public boolean contains(String key) { return strings.containsKey(key); }
    public void putString(String key, String value) { strings.put(key, value); }
    /** An absent key reads as the empty string. */
    public String getString(String key) { return strings.getOrDefault(key, ""); }
}
