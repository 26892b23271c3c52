// Stand-in for a library callback that receives a JSON report.
package reports;

import org.json.JSONObject;

public interface ReportCallback {
    void onReport(JSONObject report);
}
