package config

/**
 * One of the modules DependencyModule keeps; its providers only check the field for null.
 */
class Config
