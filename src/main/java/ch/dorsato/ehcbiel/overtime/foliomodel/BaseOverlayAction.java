package ch.dorsato.ehcbiel.overtime.foliomodel;

/**
 * An action that an overlay binding runs.
 */
public abstract class BaseOverlayAction {
}
