// Stand-in for the outside CM SDK's cm.lib.tool.CMBaseActivity: the base of the app's activities.
package cm.lib.tool;

import androidx.appcompat.app.AppCompatActivity;

public class CMBaseActivity extends AppCompatActivity {
}
