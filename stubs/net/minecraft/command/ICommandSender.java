// Stand-in for the Minecraft 1.7.10 server that loads this mod: who sends a command.
package net.minecraft.command;

public interface ICommandSender {}
