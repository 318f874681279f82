/*
 * Base for the managers that LySdk sends application and activity events to; every hook here is
 * empty, so a subclass overrides only those it needs. It also holds the manager's agents and the
 * class names that initSetPluginsPackagePath finds by walking the class-path entries of LySdk's
 * class loader for one package.
 */
package com.brirator.framework.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.brirator.framework.LySdk;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;

///////////////////////////////////////////////////////////////////////////
//class BaseManager
///////////////////////////////////////////////////////////////////////////
public abstract class BaseManager {
	//------------------------------------------------------------------------
	protected final List<BaseAgent> mAgentList = new ArrayList<BaseAgent>();
	protected final List<String> mAgentClassNameList = new ArrayList<String>();

	//------------------------------------------------------------------------
	public void init() {
	}

	//------------------------------------------------------------------------
	/**
	 * Collects the names of the classes directly in packagePath that LySdk's class loader sees in
	 * the folders and jars of its class path. Callers check each class against agentClass when
	 * they load it.
	 */
	protected void initSetPluginsPackagePath(String packagePath, Class<? extends BaseAgent> agentClass) {
		// For example "com.x.plugins" becomes "com/x/plugins", the form that class loader
		// resources and jar entries use.
		String path = packagePath.replace('.', '/');
		try {
			// Needs LySdk's class loader, set in its applicationAttachBaseContext; before that it
			// is null, and the NullPointerException ends in the catch below with no names added.
			Enumeration<URL> urls = LySdk.getInstance().getClassLoader().getResources(path);
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				List<String> names = new ArrayList<String>();
				if ("file".equals(url.getProtocol())) {
					for (String name : new File(url.toURI()).list())
						names.add(path + "/" + name);
				} else if ("jar".equals(url.getProtocol())) {
					Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
					while (entries.hasMoreElements())
						names.add(entries.nextElement().getName());
				}
				for (String name : names) {
					// A jar lists all of its entries, so this filter picks out the package: with
					// path "com/x/plugins", "com/x/plugins/A.class" is kept as "com.x.plugins.A",
					// "com/x/plugins/sub/B.class" fails because its last slash lies past the path,
					// and nested classes such as "A$1.class" pass too. Names are appended, so
					// scanning the same path twice lists them twice.
					if (name.endsWith(".class") && name.startsWith(path + "/") && name.lastIndexOf('/') == path.length())
						mAgentClassNameList.add(name.substring(0, name.length() - 6).replace('/', '.'));
				}
			}
		} catch (Exception e) {
		}
	}

	//------------------------------------------------------------------------
	public void applicationAttachBaseContext(Application application, Context base) {
	}

	public void applicationOnCreate(Application application) {
	}

	public void applicationOnLowMemory(Application application) {
	}

	public void applicationOnTrimMemory(Application application, int level) {
	}

	public void applicationOnConfigurationChanged(Application application, Configuration newConfig) {
	}

	//------------------------------------------------------------------------
	public void activityOnDestroy(Activity activity) {
	}
}
