/*
 * Drives the plug-in through the stub server. Each test prepares config.yml in a fresh temporary
 * plugins folder and starts a server, which enables the plug-in. It then feeds console lines that
 * join players with permission words or run their commands, and compares the printed text or the
 * saved file. One buffer collects a test's whole output across every start and run call.
 */
package org.talroren.CommandRedirector;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in as the stand-in server loads it from plugin.yml, through its console lines.
 */
class CommandRedirectorTest
{
	/**
	 * Starts with a space, so appending it to a join line adds one more permission word, since the
	 * stub splits lines on single spaces.
	 */
	private static final String CH = " CommandRedirector.channel.";
	private static final String ELDER = "join elder" + CH + "0.receive" + CH + "0.receive.tp" + CH + "0.receiveargs.tp";
	private static final String ADMIN = "join admin CommandRedirector.admin";
	private static final String REPLY = "[to admin] \u00a75[CommandRedirector] ";
	/**
	 * Exact text the stub's block-style dump writes for the default settings, with the keys in
	 * this order.
	 */
	private static final String DEFAULTS = "cprefix: '&4[command] '\ncsuffix: ': '\nchannels: 2\n";
	
	@TempDir
	File plugins;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	
	private Path config()
	{
		return plugins.toPath().resolve("CommandRedirector/config.yml");
	}
	
	/**
	 * Writes config unless it is null (empty text reads as no keys), builds a server that enables
	 * the plug-in, and returns the file as it stands right after enabling.
	 */
	private String start(final String config) throws Exception
	{
		if ( config != null )
			Files.writeString(Files.createDirectories(config().getParent()).resolve("config.yml"), config);
		server = new Server(plugins, new PrintStream(out, true, StandardCharsets.UTF_8));
		return Files.readString(config());
	}
	
	private String run(final String... lines) throws Exception
	{
		for ( final String line : lines )
			server.console(line);
		// Returns everything printed since the test began, not only the output of these lines.
		return out.toString(StandardCharsets.UTF_8);
	}
	
	@Test
	void enableFillsInDefaultsAndKeepsACompleteFile() throws Exception
	{
		assertEquals(DEFAULTS, start(null));
		// A channels value of 0 is replaced by the default 2.
		assertEquals(DEFAULTS, start(DEFAULTS.replace('2', '0')));
		// A file holding every key is left as it is, comment included, which a save through
		// SnakeYAML would drop.
		assertEquals("# mine\ncsuffix: y\ncprefix: x\nchannels: 5\n", start("# mine\ncsuffix: y\ncprefix: x\nchannels: 5\n"));
	}
	
	@Test
	void disableSavesTheConfig() throws Exception
	{
		start("");
		Files.delete(config());
		server.stop();
		assertEquals(DEFAULTS, Files.readString(config()));
	}
	
	@Test
	void receiverIsShownTheCommand() throws Exception
	{
		start("cprefix: '&a>'\ncsuffix: ' ran '\nchannels: 1\n");
		assertEquals("[to elder] \u00a7a>alice ran /tp bob\n", run("join alice", ELDER, "alice /tp bob"));
	}
	
	@Test
	void receiveNosendAndProcessmyselfDecideWhoIsShown() throws Exception
	{
		start("");
		final String both = CH + "0.receive" + CH + "0.receive.tp";
		// Only c holds both receive and receive.tp, so only c is shown commands, but not its own.
		// Only me, with processmyself, sees its own command. nosend and nosend.tp keep s and t
		// from being shown at all, and x is hidden without receiveargs.tp.
		assertEquals("[to c] \u00a74[command] me: /tp \u00a7o[suppressed]\n[to me] \u00a74[command] me: /tp \u00a7o[suppressed]\n",
				run("join a" + CH + "0.receive", "join b" + CH + "0.receive.tp", "join c" + both, "join s" + CH + "0.nosend",
						"join t" + CH + "0.nosend.tp", "c /tp x", "s /tp x", "t /tp x", "join me" + both + CH + "0.processmyself", "me /tp x"));
	}
	
	@Test
	void argumentsChannelsAndCase() throws Exception
	{
		start("");
		final String shown = "[to elder] \u00a74[command] ";
		// Elder listens on channels 0 and 1 but sees arguments only on 0. For s, nosendargs.tp
		// hides x and nosend drops the channel 1 copy. u's /TP matches tp, keeps its case and
		// appears once per channel.
		assertEquals(shown + "s: /tp \u00a7o[suppressed]\n" + (shown + "u: /TP\n").repeat(2) + shown + "u: /TP x\n" + shown + "u: /TP \u00a7o[suppressed]\n",
				run(ELDER + CH + "1.receive" + CH + "1.receive.tp", "join s" + CH + "0.nosendargs.tp" + CH + "1.nosend", "join u",
						"s /tp x", "u /TP", "u /TP x"));
	}
	
	@Test
	void versionReply() throws Exception
	{
		start("");
		assertEquals((REPLY + "Version: 0.12 by devuser\n").repeat(2), run(ADMIN, "admin /cr", "admin /commandredirector"));
	}
	
	@Test
	void prefixAndSuffixAreSavedAndUsed() throws Exception
	{
		start("");
		// The prefix is the remaining arguments joined with spaces. Prefix, name, suffix and
		// command follow each other with nothing added between them.
		assertEquals(REPLY + "Prefix defined and configuration saved.\n" + REPLY + "Suffix defined and configuration saved.\n"
				+ "[to elder] \u00a7a[cmd] xadmin\u00a7c>/tp b\n", run(ADMIN, ELDER, "admin /cr prefix &a[cmd] x", "admin /cr suffix &c>", "admin /tp b"));
		assertEquals("cprefix: '&a[cmd] x'\ncsuffix: '&c>'\nchannels: 2\n", Files.readString(config()));
	}
	
	@Test
	void channelsAreSavedAndUsed() throws Exception
	{
		start("");
		// Elder listens on channel 2, which exists only once channels is 3.
		assertEquals(REPLY + "Channels amount now set to 3\n[to elder] \u00a74[command] admin: /tp\n",
				run(ADMIN, "join elder" + CH + "2.receive" + CH + "2.receive.tp", "admin /cr channels 3", "admin /tp"));
		assertEquals(DEFAULTS.replace('2', '3'), Files.readString(config()));
	}
	
	@Test
	void reloadReadsTheEditedFile() throws Exception
	{
		start("");
		Files.writeString(config(), "cprefix: '&b'\ncsuffix: ''\nchannels: 1\n");
		assertEquals(REPLY + "Configuration reloaded from disk.\n[to elder] \u00a7badmin/tp\n", run(ADMIN, ELDER, "admin /cr reload", "admin /tp"));
	}
	
	@Test
	void refusedCommandsChangeNothing() throws Exception
	{
		final String before = start("");
		// replace turns the four admin reply prefixes into p's, and the last three replies go to
		// admin.
		assertEquals((REPLY + "Access denied\n").repeat(4).replace("admin", "p") + REPLY + "Incorrect number format!\n" + REPLY
				+ "You have to register at least one channel!\n" + REPLY + "Invalid usage!\n",
				run("join p", ADMIN, "p /cr prefix x", "p /cr suffix x", "p /cr channels 3", "p /cr reload", "admin /cr channels abc",
						"admin /cr channels 0", "admin /cr foo"));
		assertEquals(before, Files.readString(config()));
	}
}
