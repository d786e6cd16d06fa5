/*
 * Sends a map property through StringMapTypeHandler into an in-memory H2 table whose data column
 * is plain varchar. Rows are written through the handler with insert, or as raw text that bypasses
 * it with insertText, and then read back with find. This covers a full round trip, a null map, and
 * two stored texts the handler cannot turn into a map.
 */
package cn.raldavel.common.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.datasource.unpooled.UnpooledDataSource;
import org.apache.ibatis.exceptions.PersistenceException;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.junit.jupiter.api.Test;

class StringMapTypeHandlerTest {

    public static class Row {
        public int id;
        public Map<String, Object> data;
    }

    public interface RowMapper {
        /**
         * The Map-typed data property is bound through the registered handler, which turns it into
         * column text.
         */
        @Insert("insert into row_data (id, data) values (#{id}, #{data})")
        void insert(Row row);

        /**
         * Writes a raw String, so arbitrary column text can be stored without the handler
         * serialising it.
         */
        @Insert("insert into row_data (id, data) values (#{id}, #{text})")
        void insertText(@Param("id") int id, @Param("text") String text);

        @Select("select id, data from row_data where id = #{id}")
        Row find(int id);
    }

    @Test
    void mapRoundTripsThroughStringColumn() throws SQLException {
        Configuration configuration = new Configuration(new Environment("test", new JdbcTransactionFactory(),
                new UnpooledDataSource("org.h2.Driver", "jdbc:h2:mem:map", "sa", "")));
        // Registers the handler so MyBatis applies it to the Map-typed data property, both when
        // binding the insert and when mapping the select result.
        configuration.getTypeHandlerRegistry().register(StringMapTypeHandler.class);
        configuration.addMapper(RowMapper.class);
        try (SqlSession session = new SqlSessionFactoryBuilder().build(configuration).openSession()) {
            // The table is created on the session's own connection, so mapper statements running
            // on that connection see it without a commit.
            session.getConnection().createStatement().execute("create table row_data (id int, data varchar(1000))");
            RowMapper mapper = session.getMapper(RowMapper.class);
            Row row = new Row();
            row.id = 1;
            row.data = Map.of("name", "bob", "age", 30, "tags", List.of("a", "b"));
            mapper.insert(row);
            row = new Row();
            row.id = 2;
            // Row 2 leaves data null, which must be stored and read back as null rather than as an
            // empty map.
            mapper.insert(row);
            mapper.insertText(3, "[1, 2]");
            mapper.insertText(4, "{not json");

            // Equality with the Integer 30 and a List requires the parsed text to yield those same
            // value types.
            assertEquals(Map.of("name", "bob", "age", 30, "tags", List.of("a", "b")), mapper.find(1).data);
            assertNull(mapper.find(2).data);
            for (int id : new int[] {3, 4}) {
                // A JSON array (row 3) and broken text (row 4) both surface as a
                // PersistenceException that carries the handler's conversion error message.
                var e = assertThrows(PersistenceException.class, () -> mapper.find(id));
                assertTrue(e.getMessage().contains("convert to string map error"));
            }
        }
    }
}
