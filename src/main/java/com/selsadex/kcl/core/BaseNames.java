/*
 * Ordered set of unique strings that is parsed from and printed as comma-separated text.
 */
package com.selsadex.kcl.core;

import com.selsadex.kcl.StringHelper;

public class BaseNames extends SetList<String> {
	
	public BaseNames(){
		super();
	}
	public BaseNames(SetList<String> names){
		super(names);
	}
	public BaseNames(String[] names){
		super(names);
	}

	@Override
	protected String[] createElementArray(int size) {
		// The size is ignored; a zero-length array still serves SetList.getArray, whose toArray
		// call allocates an array of the needed size.
		return new String[0];
	}

	@Override
	protected SetList<String> creatNewSetListInstance() {
		return new BaseNames();
	}
	public static BaseNames parseString(String elements){
		BaseNames names = new BaseNames();
		if(StringHelper.isNotNullOrEmpty(elements)){
			// Names are trimmed and repeats dropped: " a, b,a" gives [a, b], which toString prints
			// back as "a,b".
			String[] nameArray = elements.split(",");
			for (String name : nameArray) {
				names.add(name.trim());
			}	
		}
		return names;
	}
	
	
	@Override
	public String toString() {
		String result = StringHelper.empty();
		String separator = ",";
		for(int i =0;i< this.size();i++){
			if(i>0)	result = result+separator;
			result= result+this.get(i);
		}
		return result;
	}
	

}
