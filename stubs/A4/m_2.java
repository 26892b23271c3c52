// Stand-in for a library callback that receives a JSON report.
package A4;

import org.json.JSONObject;

public interface m_2 {
    void a(JSONObject report);
}
