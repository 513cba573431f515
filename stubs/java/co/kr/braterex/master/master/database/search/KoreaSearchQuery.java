// Stand-in for the market-data library (co.kr.braterex.master), which cannot be had: only what the app calls.
package co.kr.braterex.master.master.database.search;

/**
 * An SQL query on the stock master table with its values, bound as parameters.
 */
public final class KoreaSearchQuery {
    private final String sql;
    private final String[] args;

    KoreaSearchQuery(String sql, String[] args) {
        this.sql = sql;
        this.args = args;
    }

    public String getSql() { return sql; }
    public String[] getArgs() { return args; }
}
