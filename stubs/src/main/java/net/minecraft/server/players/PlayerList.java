// Stand-in for Minecraft 1.20.1's PlayerList: who is online, their login and their respawn.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> m_11314_() { return players; }

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.serverLevel().addEntity(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public ServerPlayer m_11236_(ServerPlayer old, boolean keepEverything) {
        ServerLevel level = old.serverLevel();
        ServerPlayer fresh = new ServerPlayer(level, old.m_20148_(), old.toString());
        // Only Clone is posted here. The real respawn also copies the old player's data into the
        // new one and posts a respawn event.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, !keepEverything));
        level.removeEntity(old);
        level.addEntity(fresh);
        players.set(players.indexOf(old), fresh);
        return fresh;
    }
}
