package com.selsadex.kcl.orm;

import static com.selsadex.kcl.orm.OrmConst.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class OrmTest {
    @Test
    public void entityRefusesNullsAndParses() {
        Entity entity = new Entity("user");
        assertFalse(entity.add("a", null));
        assertFalse(entity.add("", 1));
        assertTrue(entity.add("a", 1));
        entity.set("b", 2);
        assertEquals(1, entity.set("a", null));
        assertFalse(entity.containsKey("a"));
        assertEquals("user", ((Entity) entity.clone()).getName());
        assertEquals("b", entity.getKeys().get(0));
        Entity parsed = Entity.parse("user", "id => 7; name => Ann");
        assertEquals(7, parsed.getInteger("id"));
        assertEquals("user", parsed.getName());
        assertNotSame(new Entity().getName(), new Entity().getName());

        Fields fields = Fields.parse("id, name, , id");
        assertEquals("id, name", fields.toString());
        assertFalse(fields.add(""));
        assertNull(fields.set(0, null));
    }

    @Test
    public void conditionParsesOperatorsOrAndGroups() {
        Condition all = Condition.parse(">=age, <size, !name, *mid*||#deleted, @id, name*, *end, (xx||yy)",
                18, 5, "bob", "m", null, "1|2", "a", "z", 1, 2);
        Condition[] parts = all.conditions;
        assertEquals(9, parts.length);
        int[] operators = { SO_GREATERTHANOREQUALS, SO_LESSTHAN, SO_NOTEQUALS, SO_CONTAINS, SO_ISNULL, SO_IN, SO_BEGINSWITH, SO_ENDSWITH };
        String[] names = { "age", "size", "name", "mid", "deleted", "id", "name", "end" };
        for (int i = 0; i < operators.length; i++) {
            Condition single = parts[i].conditions[0];
            assertEquals(names[i], single.field);
            assertEquals(operators[i], single.operator);
            assertEquals(i == 4 ? SL_OR : SL_AND, parts[i].logic);
        }
        assertEquals("1,2", parts[5].conditions[0].value);
        Condition group = parts[8];
        assertEquals(SCT_COMPOUND_LOGIC, group.conditionType);
        assertEquals("xx", group.conditions[0].conditions[0].field);
        assertEquals(SL_OR, group.conditions[1].logic);
        assertEquals(2, group.conditions[1].conditions[0].value);
        assertNull(Condition.parse("", 1));
        assertNull(Condition.parse("a"));
    }

    @Test
    public void lockSerialisesCallersOnOneId() throws Exception {
        AtomicInteger inside = new AtomicInteger();
        List<Integer> seen = Collections.synchronizedList(new ArrayList<Integer>());
        IEntityLock event = parameters -> {
            seen.add(inside.incrementAndGet());
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            inside.decrementAndGet();
            return parameters[0];
        };
        List<Object> results = Collections.synchronizedList(new ArrayList<Object>());
        Thread[] threads = new Thread[2];
        for (int i = 0; i < threads.length; i++) {
            final int n = i;
            threads[i] = new Thread(() -> {
                try {
                    results.add(Entity.lock("order", 1, event, "t" + n));
                } catch (Exception e) {
                    results.add(e);
                }
            });
            threads[i].start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        assertEquals("[1, 1]", seen.toString());
        assertTrue(results.contains("t0") && results.contains("t1"));
        try {
            Entity.lock("order", 1, parameters -> { throw new IllegalStateException("boom"); });
            fail();
        } catch (Exception e) {
            assertEquals(IllegalStateException.class, e.getCause().getClass());
        }
        assertEquals("free", Entity.lock("order", 1, parameters -> "free"));
    }

    @Test
    public void connectionPoolHandsOutTimesOutTakesBackAndReplaces() throws Exception {
        String url = "jdbc:h2:mem:pool;DB_CLOSE_DELAY=-1";
        ConnectionPool pool = new ConnectionPool(2, 200, url, "sa", "", "org.h2.Driver");
        Connection first = pool.getConnection();
        Connection second = pool.getConnection();
        assertNotSame(first, second);
        assertNull(pool.tryGetConnection());
        long start = System.currentTimeMillis();
        try {
            pool.getConnection();
            fail();
        } catch (SQLException expected) {
            assertTrue(System.currentTimeMillis() - start >= 200);
        }
        try (PreparedStatement create = first.prepareStatement("CREATE TABLE item(id INT, name VARCHAR(20))")) {
            create.execute();
        }
        try (PreparedStatement insert = first.prepareStatement("INSERT INTO item VALUES(?, ?)")) {
            insert.setInt(1, 1);
            insert.setString(2, "pen");
            insert.executeUpdate();
        }
        pool.releaseConnection(first);
        Connection again = pool.getConnection();
        assertSame(first, again);
        try (PreparedStatement query = again.prepareStatement("SELECT name FROM item WHERE id = ?")) {
            query.setInt(1, 1);
            ResultSet rows = query.executeQuery();
            assertTrue(rows.next());
            assertEquals("pen", rows.getString(1));
        }
        again.close();
        pool.releaseConnection(again);
        Connection replaced = pool.getConnection();
        assertNotSame(again, replaced);
        assertFalse(replaced.isClosed());
        pool.finalize();
        assertTrue(second.isClosed() && replaced.isClosed());
    }

    @Test
    public void connectionPoolReplacesAClosedConnectionOnAUrlWithPercent() throws Exception {
        ConnectionPool pool = new ConnectionPool(1, 200, "jdbc:h2:mem:pct%25db", "sa", "", "org.h2.Driver");
        Connection first = pool.getConnection();
        first.close();
        pool.releaseConnection(first);
        Connection replaced = pool.getConnection();
        assertFalse(replaced.isClosed());
        pool.releaseConnection(replaced);
        assertSame(replaced, pool.getConnection());
        pool.finalize();
    }

    @Test(expected = SQLException.class)
    public void connectionPoolRefusesAnUnknownDriver() throws Exception {
        new ConnectionPool(1, 100, "jdbc:none", "", "", "no.such.Driver");
    }
}
