-- Stand-in for the host: the host's own tables that the plug-in reads and writes.
create table ZDMaxNo (
	NoType varchar(100) not null primary key,
	MaxValue bigint
);
create table ZDCode (
	CodeType varchar(40) not null,
	CodeValue varchar(40) not null,
	CodeName varchar(100),
	primary key (CodeType, CodeValue)
);
create table ZCSite (
	ID bigint not null primary key,
	Name varchar(100),
	Path varchar(100),
	URL varchar(200)
);
create table ZCCatalog (
	ID bigint not null primary key,
	SiteID bigint,
	Name varchar(100),
	InnerCode varchar(100),
	Path varchar(200),
	ListTemplate varchar(200)
);
create table ZCContent (
	ID bigint not null primary key,
	SiteID bigint,
	CatalogID bigint,
	CatalogInnerCode varchar(100),
	ContentTypeID varchar(40),
	Title varchar(200),
	Status bigint,
	StaticFileName varchar(200),
	LinkFlag varchar(2),
	RedirectURL varchar(200),
	CopyType bigint,
	LogoFile varchar(200),
	PublishDate datetime,
	OrderFlag bigint,
	AddTime datetime,
	AddUser varchar(50),
	ModifyTime datetime,
	ModifyUser varchar(50)
);
create table BZCContent (
	ID bigint not null,
	SiteID bigint,
	CatalogID bigint,
	CatalogInnerCode varchar(100),
	ContentTypeID varchar(40),
	Title varchar(200),
	Status bigint,
	StaticFileName varchar(200),
	LinkFlag varchar(2),
	RedirectURL varchar(200),
	CopyType bigint,
	LogoFile varchar(200),
	PublishDate datetime,
	OrderFlag bigint,
	AddTime datetime,
	AddUser varchar(50),
	ModifyTime datetime,
	ModifyUser varchar(50),
	BackupNo varchar(15) not null primary key,
	BackupOperator varchar(50),
	BackupTime datetime,
	BackupMemo varchar(50)
);
create table ZCBlock (
	ID bigint not null primary key,
	SiteID bigint,
	CatalogID bigint,
	Code varchar(100),
	Name varchar(100),
	Type varchar(50),
	Path varchar(200),
	Content clob,
	TemplateContent clob,
	Status varchar(20)
);
create table ZCResources (
	ID bigint not null primary key,
	SiteID bigint,
	CatalogID bigint,
	CatalogInnerCode varchar(100),
	ResourceType varchar(20),
	Name varchar(200),
	OldName varchar(200),
	Path varchar(500),
	Suffix varchar(20),
	FileSize bigint,
	LogoFile varchar(200),
	SourceURL varchar(500),
	ConfigProps varchar(2000),
	Info varchar(2000),
	AddTime datetime,
	AddUser varchar(50),
	ModifyTime datetime,
	ModifyUser varchar(50)
);
create table ZCResourcesRela (
	ContentID bigint not null,
	ContentType varchar(40),
	ResourceID bigint not null,
	AddTime datetime,
	AddUser varchar(50),
	primary key (ContentID, ResourceID)
);
create table BZCResourcesRela (
	ContentID bigint not null,
	ContentType varchar(40),
	ResourceID bigint not null,
	AddTime datetime,
	AddUser varchar(50),
	BackupNo varchar(15) not null primary key,
	BackupOperator varchar(50),
	BackupTime datetime,
	BackupMemo varchar(50)
);
create table ZCAdPosition (
	ID bigint not null primary key,
	SiteID bigint,
	Name varchar(100),
	Code varchar(100)
);
create table ZCImagePlayer (
	ID bigint not null primary key,
	SiteID bigint,
	Name varchar(100),
	Code varchar(100)
);
create table ZCVote (
	ID bigint not null primary key,
	SiteID bigint,
	Title varchar(200)
);
create table ZCComment (
	ID bigint not null primary key,
	SiteID bigint,
	CatalogID bigint,
	CatalogType varchar(40),
	RelaID bigint,
	UserID varchar(50),
	VerifyFlag varchar(2),
	Content varchar(2000),
	AddTime datetime
);
create table ZDContentExtend (
	ContentID bigint not null,
	Code varchar(100) not null,
	TextValue varchar(2000),
	primary key (ContentID, Code)
);
