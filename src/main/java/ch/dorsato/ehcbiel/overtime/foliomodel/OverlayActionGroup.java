/*
 * Actions run together or in sequence; loopCount stays 1 when the manifest leaves it out.
 */
package ch.dorsato.ehcbiel.overtime.foliomodel;

import java.util.ArrayList;
import java.util.List;

public class OverlayActionGroup extends BaseOverlayAction {
	public enum Type {
		PARALLEL,
		SEQUENCE
	}

	public Type type;
	public final List<BaseOverlayAction> actions = new ArrayList<BaseOverlayAction>();
	public int loopCount = 1;
}
