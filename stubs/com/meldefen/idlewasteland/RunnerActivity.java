// Stand-in for the GameMaker engine's runner activity (the host program), which is not rebuilt here:
// it only sets CurrentActivity, the one member this extension reads.
package com.meldefen.idlewasteland;

import android.app.Activity;
import android.os.Bundle;

public class RunnerActivity extends Activity {

    public static Activity CurrentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CurrentActivity = this;
    }
}
