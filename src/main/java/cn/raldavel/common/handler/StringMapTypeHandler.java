/*
 * Stores a string-keyed map in one string column as JSON text and reads it back for MyBatis.
 * Writing serialises the map with a shared Jackson ObjectMapper and binds the text as a string
 * parameter. All three read paths fetch the column as a string and hand it to one shared parser,
 * which turns SQL NULL into a null map and any parse failure into SQLException.
 */
package cn.raldavel.common.handler;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;

public class StringMapTypeHandler extends BaseTypeHandler<Map<String, Object>> {

    /**
     * Captures the full generic type so Jackson builds a Map<String, Object> rather than a raw
     * map; one instance is shared by every read.
     */
    private static final TypeReference<Map<String, Object>> TR = new TypeReference<Map<String, Object>>() {};
    private static final ObjectMapper JSON = new ObjectMapper();

    @Override
    public void setNonNullParameter(
            PreparedStatement ps,
            int i,
            Map<String, Object> parameter,
            JdbcType jdbcType)
            throws SQLException {
        try {
            String value = JSON.writeValueAsString(parameter);
            ps.setString(i, value);
        } catch (Exception e) {
            // Any serialisation failure is rethrown as SQLException whose message embeds the map's
            // string form, so callers see only the JDBC exception type.
            throw new SQLException("convert from string map error, parameter = " + parameter);
        }
    }

    @Override
    public Map<String, Object> getNullableResult(ResultSet rs, String columnName) throws SQLException {
        return getStringMap(rs.getString(columnName));
    }

    @Override
    public Map<String, Object> getNullableResult(ResultSet rs, int columnIndex) throws SQLException {
        return getStringMap(rs.getString(columnIndex));
    }

    @Override
    public Map<String, Object> getNullableResult(CallableStatement cs, int columnIndex) throws SQLException {
        return getStringMap(cs.getString(columnIndex));
    }

    private Map<String, Object> getStringMap(String columnValue) throws SQLException {
        // A NULL column yields null without attempting a parse.
        if (columnValue == null) {
            return null;
        }
        try {
            return JSON.readValue(columnValue, TR);
        } catch (Exception e) {
            // Text that is not a JSON object, such as a JSON array, fails here and surfaces as
            // SQLException carrying the raw column text.
            throw new SQLException("convert to string map error, columnValue = " + columnValue);
        }
    }
}
