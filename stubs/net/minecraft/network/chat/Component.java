// Stand-in of the host (see README, "Stand-ins"): only the members the mod, the start and the tests call.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    Style m_7383_();

    List<Component> m_7360_();

    /** This part's own text followed by that of every appended part. */
    String getString();
}
