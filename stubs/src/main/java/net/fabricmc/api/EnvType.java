// Stand-in for Fabric Loader's environment kind (Fabric is not available here).
package net.fabricmc.api;

public enum EnvType { CLIENT }
