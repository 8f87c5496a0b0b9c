// Stand-in for androidx.room InvalidationTracker (minified u1.l_2): records the tracked tables only.
package u1;

import java.util.Map;
import java.util.Set;

public class l_2 {
    final w_2 database;
    final String[] tableNames;

    public l_2(w_2 database, Map<String, String> shadowTablesMap, Map<String, Set<String>> viewTables, String... tableNames) {
        this.database = database;
        this.tableNames = tableNames;
    }
}
