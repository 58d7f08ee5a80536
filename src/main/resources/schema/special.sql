-- Tables of the specials plug-in, created by the host at start; B... are the backup tables.
create table ZCSpecial (
	ID bigint not null primary key,
	Path varchar(200),
	FileName varchar(200),
	SchemaText clob
);
create table ZCSpecialBlock (
	ID bigint not null primary key,
	SiteID bigint,
	CatalogID bigint,
	SpecialID bigint,
	Code varchar(100),
	Name varchar(100),
	Type varchar(50),
	Path varchar(200),
	Content clob,
	TemplateContent clob,
	Status varchar(20),
	AddTime datetime,
	AddUser varchar(50),
	ModifyTime datetime,
	ModifyUser varchar(50)
);
create table ZCSpecialSchema (
	ID bigint not null primary key,
	SiteID bigint,
	CatalogID bigint,
	Name varchar(100),
	LogoFile varchar(200),
	SchemaText clob,
	AddTime datetime,
	AddUser varchar(50),
	ModifyTime datetime,
	ModifyUser varchar(50)
);
create table BZCSpecial (
	ID bigint not null,
	Path varchar(200),
	FileName varchar(200),
	SchemaText clob,
	BackupNo varchar(15) not null primary key,
	BackupOperator varchar(50),
	BackupTime datetime,
	BackupMemo varchar(50)
);
create table BZCSpecialBlock (
	ID bigint not null,
	SiteID bigint,
	CatalogID bigint,
	SpecialID bigint,
	Code varchar(100),
	Name varchar(100),
	Type varchar(50),
	Path varchar(200),
	Content clob,
	TemplateContent clob,
	Status varchar(20),
	AddTime datetime,
	AddUser varchar(50),
	ModifyTime datetime,
	ModifyUser varchar(50),
	BackupNo varchar(15) not null primary key,
	BackupOperator varchar(50),
	BackupTime datetime,
	BackupMemo varchar(50)
);
create table BZCSpecialSchema (
	ID bigint not null,
	SiteID bigint,
	CatalogID bigint,
	Name varchar(100),
	LogoFile varchar(200),
	SchemaText clob,
	AddTime datetime,
	AddUser varchar(50),
	ModifyTime datetime,
	ModifyUser varchar(50),
	BackupNo varchar(15) not null primary key,
	BackupOperator varchar(50),
	BackupTime datetime,
	BackupMemo varchar(50)
);
