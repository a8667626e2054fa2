/*
 * On a clone caused by death, copies every attribute modifier whose name starts with
 * "VFE_Permanent_" from the old player to the new one, checking each attribute in the Forge
 * registry. It pairs with the drink mixin, which names its lasting bonuses with that prefix, so
 * those bonuses carry over on respawn while the "VFE_Temp_" ones do not.
 */
package com.calledex.visual_food_edit.event;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class PlayerEvents {
    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        // Only death clones are handled; any other clone returns early and copies nothing.
        if (!event.isWasDeath()) {
            return;
        }

        Player oldPlayer = event.getOriginal();
        Player newPlayer = event.getEntity();

        for (Attribute attribute : ForgeRegistries.ATTRIBUTES) {
            AttributeInstance oldInstance = oldPlayer.m_21051_(attribute);
            if (oldInstance != null) {
                for (AttributeModifier modifier : oldInstance.m_22122_()) {
                    if (modifier.m_22214_().startsWith("VFE_Permanent_")) {
                        AttributeInstance newInstance = newPlayer.m_21051_(attribute);
                        // The membership check keeps a modifier the new player already has from
                        // being added a second time.
                        if (newInstance != null && !newInstance.m_22109_(modifier)) {
                            newInstance.m_22125_(modifier);
                        }
                    }
                }
            }
        }
    }
}
