// Stand-in for Jade's plugin config; no option is read.
package snownee.jade.api.config;

public interface IPluginConfig {
}
