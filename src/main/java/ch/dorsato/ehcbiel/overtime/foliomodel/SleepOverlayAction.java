/*
 * A pause of timeInMs; loopCount stays 0 when the manifest omits it.
 */
package ch.dorsato.ehcbiel.overtime.foliomodel;

public class SleepOverlayAction extends BaseOverlayAction {
	public int timeInMs;
	public int loopCount;
}
