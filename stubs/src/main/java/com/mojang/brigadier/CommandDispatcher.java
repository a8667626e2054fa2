// Stand-in for Brigadier's CommandDispatcher: registered literal trees, and running a typed command through them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new HashMap<>();

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.put(command.getLiteral(), command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split("\\s+");
        LiteralArgumentBuilder<S> root = roots.get(words[0]);
        Command<S> command = root == null ? null : root.find(words, 1, source);
        // An unknown, incomplete or refused command throws IllegalArgumentException here, unlike
        // Brigadier, which throws CommandSyntaxException.
        if (command == null) throw new IllegalArgumentException("Unknown or incomplete command: /" + input);
        return command.run(new CommandContext<>(source));
    }
}
