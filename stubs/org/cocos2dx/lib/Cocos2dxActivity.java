/*
 * Stand-in for the Cocos2d-x engine's Java activity (the engine and its renderer are not rebuilt
 * here): on create it shows the view that onCreateView() returns, as the engine does. No renderer,
 * no native calls.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shown bare, where the engine nests it in a FrameLayout.
		setContentView(onCreateView());
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}
}
