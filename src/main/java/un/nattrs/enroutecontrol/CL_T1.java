package un.nattrs.enroutecontrol;

/**
 * Constants of the en-route control document.
 */
public interface CL_T1 {
}
