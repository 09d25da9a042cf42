// Stand-in for the Minecraft 1.7.10 server that loads this mod: runs a command line.
package net.minecraft.command;

public interface ICommandManager {

	int func_71556_a(ICommandSender sender, String command);
}
