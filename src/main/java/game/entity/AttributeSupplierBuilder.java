package game.entity;

/**
 * The attribute builder under its short name; it is also each of the builder types nested in
 * {@link AttributeSupplier}.
 */
public class AttributeSupplierBuilder extends AttributeSupplier.AttributeSupplierBuilder {
}
