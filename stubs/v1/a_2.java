// Stand-in for androidx.room AutoMigrationSpec (minified v1.a_2).
package v1;

public interface a_2 {
}
