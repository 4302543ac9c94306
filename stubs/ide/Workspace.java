/*
 * Stand-in for the IDE's workspace, whose own implementation runs only inside the IDE's OSGi
 * runtime: IWorkspace, IWorkspaceRoot, IProject, IFolder and IFile handles over the folders of a
 * workspace directory, answering only what the plug-in calls. Handles read the disk, so there is
 * nothing to refresh.
 */
package ide;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public record Workspace(Class<?> type, IPath fullPath) implements InvocationHandler {
	private static IPath directory;

	/**
	 * Points the workspace at a directory.
	 */
	public static void setDirectory(java.io.File workspaceDirectory) {
		directory = Path.fromOSString(workspaceDirectory.getAbsolutePath());
	}

	/**
	 * Returns the workspace.
	 */
	public static IWorkspace get() {
		return (IWorkspace) handle(IWorkspace.class, Path.ROOT);
	}

	private static Object handle(Class<?> type, IPath fullPath) {
		return Proxy.newProxyInstance(Workspace.class.getClassLoader(), new Class<?>[] { type }, new Workspace(type, fullPath));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
		case "getName": //$NON-NLS-1$
			return fullPath.lastSegment();
		case "getFullPath": //$NON-NLS-1$
			return fullPath;
		case "getLocation": //$NON-NLS-1$
			return directory.append(fullPath);
		case "getProject": //$NON-NLS-1$
			return handle(IProject.class, args == null ? fullPath.uptoSegment(1) : Path.ROOT.append((String) args[0]));
		case "getParent": //$NON-NLS-1$
			return handle(fullPath.segmentCount() == 2 ? IProject.class : IFolder.class, fullPath.removeLastSegments(1));
		case "getFile": //$NON-NLS-1$
			return handle(IFile.class, fullPath.append((IPath) args[0]));
		case "getFolder": //$NON-NLS-1$
			return handle(IFolder.class, fullPath.append((IPath) args[0]));
		case "getRoot": //$NON-NLS-1$
			return handle(IWorkspaceRoot.class, Path.ROOT);
		case "exists": //$NON-NLS-1$
			// Eclipse's exists() asks the workspace resource tree, which can lag behind the disk
			// until refreshLocal runs. This stub checks the disk on every call, and refreshLocal
			// below does nothing.
			return directory.append(fullPath).toFile().exists();
		case "refreshLocal": //$NON-NLS-1$
			return null;
		case "equals": //$NON-NLS-1$
			return args[0] != null && Proxy.isProxyClass(args[0].getClass()) && equals(Proxy.getInvocationHandler(args[0]));
		case "hashCode": //$NON-NLS-1$
			return hashCode();
		case "toString": //$NON-NLS-1$
			return fullPath.toString();
		default:
			// Any other method throws here, while Eclipse's resource handles implement the whole
			// interface.
			throw new UnsupportedOperationException(method.getName());
		}
	}
}
