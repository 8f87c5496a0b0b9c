// Stand-in for androidx.room Migration (minified v1.b_2).
package v1;

public abstract class b_2 {
}
