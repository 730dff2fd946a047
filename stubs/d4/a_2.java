// Stand-in for an empty marker interface of the in-app update library.
package d4;

public interface a_2 {
}
