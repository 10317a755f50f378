/*
 * A placeable block whose only state is its inherited facing property: the default faces
 * class_2350.field_11035, placement stores the opposite of the direction the placement context
 * reports, and any use by a server-side player opens the bid menu through CobbleBids.openMenu.
 */
package com.valneria.cobblebids;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/**
 * The bid terminal. Right-clicking it opens the bid menu for the player who clicked.
 *
 * <p>Facing is the one piece of state. Everything else about an auction lives in
 * {@link BidsGame} and {@link BidsWorld}.
 */
public class BidTerminalBlock extends class_2383 {
    /**
     * Built from the constructor and handed back by method_53969, so the block can be recreated
     * from its properties.
     */
    public static final MapCodec<BidTerminalBlock> CODEC = BidTerminalBlock.method_54094(BidTerminalBlock::new);

    public BidTerminalBlock(class_4970.class_2251 properties) {
        super(properties);
        this.method_9590(this.field_10647.method_11664().method_11657(field_11177, class_2350.field_11035));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // The property must be registered here before the constructor and method_9605 can set it
        // on a state.
        builder.method_11667(field_11177);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        return this.method_9564().method_11657(field_11177, context.method_8042().method_10153());
    }

    @Override
    protected class_1269 method_55766(
            class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit
    ) {
        // Only a class_3222 player, the type ServerPlayNetworking sends to, opens the menu; any
        // other player object just gets the result below.
        if (player instanceof class_3222 serverPlayer) CobbleBids.openMenu(serverPlayer);
        return class_1269.method_29236(level.field_9236);
    }
}
