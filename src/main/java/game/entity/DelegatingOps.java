/*
 * Forwards every DynamicOps call it overrides to one wrapped ops object, returning its results and
 * DataResult errors unchanged. A subclass overrides only the calls it wants to treat differently
 * and reaches the format's own behaviour through the protected delegate. Calls the delegate makes
 * inside its own methods go to its own implementations, not to a subclass's overrides, so an
 * override sees only the calls made directly on this object.
 */
package game.entity;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapLike;

import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/**
 * Ops that hand every call to another format's ops, so that a subclass such as RegistryWriteOps
 * changes only how some values are written and keeps the delegate's format for the rest.
 */
public abstract class DelegatingOps<T> implements DynamicOps<T> {
	
	/**
	 * Fixed for the object's life; every overridden method below sends its arguments here
	 * untouched.
	 */
	protected final DynamicOps<T> delegate;
	
	/**
	 * The delegate sets the concrete type T and the format; there is no null check, so a null
	 * delegate fails only when a method is first called.
	 */
	protected DelegatingOps(DynamicOps<T> pDelegate) {
		this.delegate = pDelegate;
	}
	
	/**
	 * Interface methods not overridden in this class run on this object, so their calls to the
	 * methods below still reach the delegate through them.
	 */
	@Override
	public T empty() {
		return delegate.empty();
	}
	
	@Override
	public T createNumeric(Number pValue) {
		return delegate.createNumeric(pValue);
	}
	
	@Override
	public T createByte(byte pValue) {
		return delegate.createByte(pValue);
	}
	
	@Override
	public T createShort(short pValue) {
		return delegate.createShort(pValue);
	}
	
	@Override
	public T createInt(int pValue) {
		return delegate.createInt(pValue);
	}
	
	@Override
	public T createLong(long pValue) {
		return delegate.createLong(pValue);
	}
	
	@Override
	public T createFloat(float pValue) {
		return delegate.createFloat(pValue);
	}
	
	@Override
	public T createDouble(double pValue) {
		return delegate.createDouble(pValue);
	}
	
	@Override
	public T createBoolean(boolean pValue) {
		return delegate.createBoolean(pValue);
	}
	
	@Override
	public T createString(String pValue) {
		return delegate.createString(pValue);
	}
	
	@Override
	public T createList(Stream<T> pValues) {
		return delegate.createList(pValues);
	}
	
	@Override
	public T createIntList(IntStream pValues) {
		return delegate.createIntList(pValues);
	}
	
	@Override
	public T createMap(Stream<Pair<T, T>> pEntries) {
		// Both map forms go to the delegate's own overload, so a subclass must override each one
		// to change how maps are built.
		return delegate.createMap(pEntries);
	}
	
	@Override
	public T createMap(Map<T, T> pMap) {
		return delegate.createMap(pMap);
	}
	
	@Override
	public T emptyMap() {
		return delegate.emptyMap();
	}
	
	@Override
	public DataResult<Number> getNumberValue(T pInput) {
		return delegate.getNumberValue(pInput);
	}
	
	@Override
	public DataResult<Boolean> getBooleanValue(T pInput) {
		return delegate.getBooleanValue(pInput);
	}
	
	@Override
	public DataResult<String> getStringValue(T pInput) {
		return delegate.getStringValue(pInput);
	}
	
	@Override
	public DataResult<Stream<T>> getStream(T pInput) {
		return delegate.getStream(pInput);
	}
	
	@Override
	public DataResult<IntStream> getIntStream(T pInput) {
		return delegate.getIntStream(pInput);
	}
	
	@Override
	public DataResult<Stream<Pair<T, T>>> getMapValues(T pInput) {
		return delegate.getMapValues(pInput);
	}
	
	@Override
	public DataResult<MapLike<T>> getMap(T pInput) {
		return delegate.getMap(pInput);
	}
	
	@Override
	public DataResult<T> get(T pInput, String pKey) {
		return delegate.get(pInput, pKey);
	}
	
	@Override
	public T set(T pInput, String pKey, T pValue) {
		return delegate.set(pInput, pKey, pValue);
	}
	
	@Override
	public DataResult<T> mergeToList(T pList, T pValue) {
		return delegate.mergeToList(pList, pValue);
	}
	
	@Override
	public DataResult<T> mergeToList(T pList, List<T> pValues) {
		return delegate.mergeToList(pList, pValues);
	}
	
	@Override
	public DataResult<T> mergeToMap(T pMap, T pKey, T pValue) {
		return delegate.mergeToMap(pMap, pKey, pValue);
	}
	
	@Override
	public DataResult<T> mergeToMap(T pMap, List<Pair<T, T>> pEntries) {
		return delegate.mergeToMap(pMap, pEntries);
	}
	
	@Override
	public DataResult<T> mergeToPrimitive(T pPrefix, T pValue) {
		return delegate.mergeToPrimitive(pPrefix, pValue);
	}
	
	@Override
	public T remove(T pInput, String pKey) {
		return delegate.remove(pInput, pKey);
	}
	
	/**
	 * Conversion runs inside the delegate, so reads of pInput during it use the delegate's getters
	 * rather than any override in a subclass.
	 */
	@Override
	public <U> U convertTo(DynamicOps<U> pOutOps, T pInput) {
		return delegate.convertTo(pOutOps, pInput);
	}
}
