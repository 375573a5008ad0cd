package com.selsadex.kcl.orm;

import com.selsadex.kcl.logging.ILogger;
import com.selsadex.kcl.logging.LoggerContext;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * Provides methods for loading java.sql.Connection instances from the
 * connection pool.
 */
public final class ConnectionPool {

    /**
     * Used to store a reference to the current ILogger instance to be used by
     * this class for logging.
     */
    private static final ILogger logger
    = LoggerContext.getDefault();
    /**
     * Used to store the category name to be used when posting output to an
     * ILogger instance.
     */
    private static final String LOG_CATEGORY = "CONNECTION_POOL";
    /**
     * The default number of connections to place in the connection pool.
     */
    public static final int DEFAULT_SIZE = 5;
    
    /**
     * The default time (in milliseconds) after which to abandon any attempts
     * to obtain a connection from the connection pool.
     */
    public static final int DEFAULT_TIMEOUT = 5000;

    /**
     * The maximum number of connections to persist in the connection pool.
     */
    private final int size;
    /**
     * The maximum time (in milliseconds) to wait for a connection to be made
     * available in the connection pool before abandoning the attempt to
     * retrieve a connection.
     */
    private final int timeout;
    /**
     * The connection pools pre-configured instance of the database connection
     * url. This url must be in an format that is compatible with
     * the DriverManager class.
     */
    private final String url;
    /**
     * The connection pools pre-configured instance of the database user name
     * to be used when creating the connection.
     */
    private final String user;
    /**
     * The connection pools pre-configured instance of the password associated
     * with the user name to be used when creating the connection. This value
     * is not encrypted.
     */
    private final String password;
    /**
     * The collection of idle connections in this connection pool.
     */
    private final Queue<Connection> idleConnection;
    /**
     * The collection of busy connections in this connection pool.
     */
    private final Queue<Connection> busyConnection;
    // Allocation times of connections, tracked only while trace logging is enabled.
    private final Hashtable<Connection, ConnectionContext> connectionContextMap;

    /**
     * Getter property for the size field. This field is read-only.
     * 
     * @return A refererence to the field.
     */
    public final int getSize() {
        return this.size;
    }

    /**
     * Getter property for the timeout field. This field is read-only.
     * 
     * @return A refererence to the field.
     */
    public final int getTimeout() {
        return this.timeout;
    }

    /**
     * Getter property for the url field. This field is read-only.
     * 
     * @return A refererence to the field.
     */
    public final String getUrl() {
        return this.url;
    }

    /**
     * Getter property for the user field.
     */
    public final String getUser() {
        return this.user;
    }

    /**
     * Getter property for the password field.
     */
    public final String getPassword() {
        return this.password;
    }

    /**
     * Opens DEFAULT_SIZE connections and waits up to DEFAULT_TIMEOUT, 5000 ms.
     */
    public ConnectionPool(String url, String user, String password,
            String driver) throws SQLException {
        this(DEFAULT_SIZE, DEFAULT_TIMEOUT, url, user, password, driver);
    }

    public ConnectionPool(int size, int timeout, String url, String user,
            String password, String driver) throws SQLException {
        this.size = size;
        this.timeout = timeout;
        this.url = url;
        this.user = user;
        this.password = password;
        this.idleConnection = new LinkedList<Connection>();
        this.busyConnection = new LinkedList<Connection>();
        this.connectionContextMap = new Hashtable<Connection, ConnectionContext>();
        if (logger.satisfyLevel(1)) {
            logger.trace(LOG_CATEGORY,
                    "Creating connection pool for database: '"
                    + url + "'.");
        }
        try {
            // Loading the driver class lets a driver that registers itself on class load be found
            // by DriverManager.
            Class.forName(driver);
        } catch (ClassNotFoundException ex) {
            throw new SQLException(
                    "Connection driver '" + driver + "' can not be found.",
                    ex);
        }
        // All size connections are opened up front. If any open fails, those already opened are
        // closed, close errors are ignored, and the open failure is rethrown.
        for (int i = 0; i < size; i++) {
            try {
                this.idleConnection.offer(DriverManager.getConnection(url, user, password));
            } catch (SQLException ex) {
                try {
                    for (Connection connection : this.idleConnection) {
                        connection.close();
                    }
                } catch (SQLException e) {
                }
                throw new SQLException("Failed to open connection '"
                        + url + "'.", ex);
            }
        }
    }

    @Override
    public final synchronized void finalize() {
        // Connections still handed out are moved back and closed with the rest, so callers holding
        // them find them closed.
        int i;
        for (i = this.busyConnection.size(); i > 0; i--) {
            Connection connection = this.busyConnection.poll();
            this.idleConnection.add(connection);
        }
        if (logger.satisfyLevel(1)) {
            // These checks run only with trace logging on and Java assertions enabled.
            assert (this.busyConnection.size() == 0);
            assert (this.idleConnection.size() == size);
            logger.trace(LOG_CATEGORY,
                    "Releasing connection pool for database: '"
                    + url + "'.");
        }

        for (i = this.idleConnection.size(); i > 0; i--) {
            Connection connection = this.idleConnection.poll();
            try {
                if (!connection.isClosed()) {
                    connection.close();
                }
            } catch (SQLException ex) {
                if (logger.satisfyLevel(1)) {
                    logger.trace(LOG_CATEGORY,
                            "Failed to close connection: " + url);
                }
            }
        }
    }

    /**
     * Never waits. Returns null when no connection is idle or a broken one cannot be reopened.
     */
    public final synchronized Connection tryGetConnection() {
        Connection conn;
        if (this.idleConnection.size() <= 0) {
            return null;
        }
        conn = this.idleConnection.poll();
        try {
            boolean b;
            try {
                // A timeout of 0 means the validity check has no time limit. A check that throws
                // is treated as invalid.
                b = conn.isValid(0);
                if (!b) {
                    conn.close();
                }
            } catch (SQLException ex) {
                b = false;
            }
            try {
                if (!b) {
                    if (logger.satisfyLevel(1)) {
                        logger.traceFormat(LOG_CATEGORY,
                                "Reconnection for database '%s'.", this.url);
                        if (this.connectionContextMap.containsKey(conn)) {
                            this.connectionContextMap.remove(conn);
                        }
                    }
                    // The new connection takes the broken one's place, so the pool keeps size
                    // connections in total.
                    conn = DriverManager.getConnection(this.url, this.user, this.password);
                }
                this.busyConnection.offer(conn);
                if (logger.satisfyLevel(1)) {
                    if (!this.connectionContextMap.containsKey(conn)) {
                        this.connectionContextMap.put(conn,
                                new ConnectionContext(
                                        System.currentTimeMillis()));
                    }
                    logger.traceFormat(LOG_CATEGORY,
                            "Idle connection has already allocated. Total: %d, idle: %d, busy: %d.",
                            this.size, this.idleConnection.size(),
                            this.busyConnection.size());
                }
            } catch (SQLException ex) {
                // The unusable connection goes back to idle so the count stays at size. The next
                // call finds it invalid and tries to reconnect again.
                this.idleConnection.offer(conn);
                if (logger.satisfyLevel(1)) {
                    logger.traceFormat(LOG_CATEGORY,
                            "Failed to reconnection '%s'. Total: %d, idle: %d, busy: %d.",
                            this.url, this.size, this.idleConnection.size(),
                            this.busyConnection.size());
                }
                return null;
            }
        } finally {
            // Logs how long each tracked connection has been allocated. For example, one handed
            // out 120 ms ago shows as 120ms.
            if (logger.satisfyLevel(1)) {
                int i = 0;
                StringBuilder builder = new StringBuilder();
                for (Map.Entry<Connection, ConnectionContext> record : this.connectionContextMap
                        .entrySet()) {
                    int key = record.getKey().hashCode();
                    long context = System.currentTimeMillis()
                            - record.getValue().timestamp;
                    builder.append(String.format(" [Instance%d<%d>: %dms]",
                            i++, key, context));
                }
                logger.traceFormat(LOG_CATEGORY,
                        "Current connection instance:" + builder.toString()
                        + ".");
            }
        }
        return conn;
    }

    /**
     * Only connections currently marked busy are taken back. Any other connection, including one
     * already released, is ignored and not closed.
     */
    public final synchronized void releaseConnection(Connection connection) {
        if (this.busyConnection.contains(connection)) {
            this.busyConnection.remove(connection);
            this.idleConnection.offer(connection);
            if (logger.satisfyLevel(1)) {
                if (this.connectionContextMap.containsKey(connection)) {
                    this.connectionContextMap.remove(connection);
                }
                logger.traceFormat(LOG_CATEGORY,
                        "Busy connection has already released. Total: %d, idle: %d, busy: %d.",
                        this.size, this.idleConnection.size(),
                        this.busyConnection.size());
            }
        }
    }

    /**
     * Not synchronized, so other threads can release connections while this waits. Retries every
     * 50 ms, about 100 attempts with the 5000 ms default. A timeout of 0 still makes one attempt;
     * a negative timeout throws without trying.
     */
    public final Connection getConnection() throws SQLException {
        long time = System.currentTimeMillis();
        while (System.currentTimeMillis() - time <= this.timeout) {
            Connection connection = tryGetConnection();
            if (connection != null) {
                return connection;
            }
            if (logger.satisfyLevel(1)) {
                logger.trace(
                        LOG_CATEGORY,
                        "Waiting for busy connection in the connection pool : '"
                        + url + "'");
            }
            try {
                // An interrupt is swallowed and waiting goes on until the timeout.
                Thread.sleep(50);
            } catch (InterruptedException ex) {
            }
        }
        throw new SQLException(
                "Timeout waiting for busy connection in the connection pool.");
    }

    private class ConnectionContext {

        public ConnectionContext(long timestamp) {
            this.timestamp = timestamp;
        }
        public long timestamp;
    }
}
