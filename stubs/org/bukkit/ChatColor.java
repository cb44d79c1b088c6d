// Stand-in for the game server's API, not the real one.
package org.bukkit;

/**
 * Colour and format codes that a client shows after the section sign.
 */
public enum ChatColor
{
	DARK_PURPLE('5'), ITALIC('o');
	
	private final char code;
	
	ChatColor(final char code)
	{
		this.code = code;
	}
	
	@Override
	public String toString()
	{
		return "\u00a7" + code;
	}
	
	/**
	 * Turns altColorChar before a colour or format code into the section sign.
	 */
	public static String translateAlternateColorCodes(final char altColorChar, final String textToTranslate)
	{
		return textToTranslate.replaceAll("(?i)\\Q" + altColorChar + "\\E([0-9a-fk-or])", "\u00a7$1");
	}
}
