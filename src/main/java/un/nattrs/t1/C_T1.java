package un.nattrs.t1;

/**
 * Constants of the T1 document.
 */
public interface C_T1 {
}
