// Stand-in of the host (see README, "Stand-ins"): only the members the mod, the start and the tests call.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/** Missing keys read 0, false or "". */
public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    public int m_128451_(String key) {
        return tags.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public long m_128454_(String key) {
        return tags.get(key) instanceof Number n ? n.longValue() : 0L;
    }

    public boolean m_128471_(String key) {
        return tags.get(key) instanceof Boolean b && b;
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof String s ? s : "";
    }

    public void m_128405_(String key, int value) {
        tags.put(key, value);
    }

    public void m_128356_(String key, long value) {
        tags.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, value);
    }

    public void m_128359_(String key, String value) {
        tags.put(key, value);
    }

    public CompoundTag m_128391_(CompoundTag other) {
        tags.putAll(other.tags);
        return this;
    }
}
